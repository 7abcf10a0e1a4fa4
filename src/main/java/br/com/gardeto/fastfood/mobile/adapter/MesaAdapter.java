/*
 * Feeds a grid of tables from a list of Tb_Mesa_VO, where each cell shows the table number and
 * gets a background drawable chosen by the table's status code. The list passed in is held by
 * reference, so add, remove and outside changes all act on the same list. The grid only redraws
 * after notifyDataSetChanged is called. Errors while drawing or refreshing are shown to the user
 * as short toasts instead of being thrown.
 */
package br.com.gardeto.fastfood.mobile.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;
import android.widget.Toast;

import br.com.gardeto.fastfood.mobile.R;
import br.com.gardeto.fastfood.mobile.vo.Tb_Mesa_VO;

import java.util.List;

public class MesaAdapter extends BaseAdapter {

	private List<Tb_Mesa_VO> lstMesa;
	private LayoutInflater inflater;
	private Context context;
	
	public MesaAdapter(Context ctx, List<Tb_Mesa_VO> lista) {
		context  = ctx;
		lstMesa  = lista;
		inflater = (LayoutInflater) ctx.getSystemService(ctx.LAYOUT_INFLATER_SERVICE);
	}
	
	/**
	 * Any exception from the refresh is caught here and shown as a toast, so callers never receive
	 * it.
	 */
	@Override
	public void notifyDataSetChanged() {
	  try {
	  	super.notifyDataSetChanged();
	  } catch (Exception e) {
	  	trace("Erro : " + e.getMessage());
	  }
	}
	
	public int getCount() {
		return lstMesa.size();
	}

	public void remove(Tb_Mesa_VO vo) {
		lstMesa.remove(vo);
	}

	public void add(Tb_Mesa_VO vo) {
		lstMesa.add(vo);
	}

	public Object getItem(int position) {
		return lstMesa.get(position);
	}

	/**
	 * Ids are positions, so an item's id changes when an earlier item is removed.
	 */
	public long getItemId(int position) {
		return position;
	}
	  
	public View getView(int position, View convertView, ViewGroup parent) {

	 try {
		ViewHolder holder;
		Tb_Mesa_VO vo = lstMesa.get(position);
		
		// A recycled cell already carries its ViewHolder in its tag, so txtNumero is looked up
		// only once per inflated cell.
		if (convertView == null) {

			convertView = inflater.inflate(R.layout.grid_mesa, null);

			holder = new ViewHolder();

			holder.txtNumero = (TextView) convertView.findViewById(R.id.txtNumero);
			convertView.setTag(holder);
		}
		else {

			holder = (ViewHolder) convertView.getTag();
		}

		holder.txtNumero.setText(String.valueOf(vo.getNumero()));
		
		// Status "F", "A" and "C" each select their own drawable, and any other code falls to
		// grid_rosa; a null status throws in this switch and ends up as a toast.
		switch(vo.getStatus()) { 
		case "F":
            holder.txtNumero.setBackgroundResource(R.drawable.grid_fechada_livre);
			break;
        case "A":
        	holder.txtNumero.setBackgroundResource(R.drawable.grid_aberta_em_uso);
			break;        
        case "C":
        	holder.txtNumero.setBackgroundResource(R.drawable.grid_cobranca);
        	break;
        default:
        	// Outros
        	holder.txtNumero.setBackgroundResource(R.drawable.grid_rosa);
		 } 
		
	 } catch (Exception e) {
		
		 trace("Erro : " + e.getMessage());
	}
		
	return convertView;
	}
	  
	static class ViewHolder {
	
	public TextView txtNumero;
	}

    public void toast(String msg) {
		Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
	}
    
	/**
	 * Errors are only toasted through the adapter's context, not logged.
	 */
	private void trace(String msg) {
		
		toast(msg);
	}	
	
}
