package br.com.gardeto.fastfood.mobile;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;
import android.widget.Toast;

import java.util.List;

/**
 * Lists bill lines, showing description, quantity, unit price, total and observation in each row
 * and reusing row views through ViewHolder.
 */
public class ContaAdapter extends BaseAdapter {
	
	static class ViewHolder {
		public TextView txtDescricao;
		public TextView txtQtd;
		public TextView txtPreco;
		public TextView txtValor;		
		public TextView txtObs;
	}

	private LayoutInflater inflater;
	private Context context;
	private List<Tb_Conta_VO>lstConta;

	public ContaAdapter(Context context, List<Tb_Conta_VO> lstConta) {
		this.context = context;
		this.lstConta = lstConta;
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	

	/**
	 * Errors raised while observers refresh are shown as a toast instead of reaching the caller.
	 */
	@Override
	public void notifyDataSetChanged() {
		try {
			super.notifyDataSetChanged();
		} catch (Exception e) {
			this.trace("Erro : " + e.getMessage());
		}

	}

	 
	@Override
	public int getCount() {
		return this.lstConta.size();
	}

	
	/**
	 * add and remove change the backing list without notifying, so call notifyDataSetChanged
	 * afterwards.
	 */
	public void remove(Tb_Conta_VO object) {
		lstConta.remove(object);
	}

	
	public void add(Tb_Conta_VO object) {
		lstConta.add(object);
	}

	
	@Override
	public Object getItem(int position) {
		return lstConta.get(position);
	}

	
	@Override
	public long getItemId(int position) {
		// The position is used as the id, so ids are not stable across changes.
		return position;
	}

	/**
	 * Sobrescrita do metodo getView
	 * 
	 * Este método será ser chamado para cada objeto da lista, assim como o
	 * resto da montagem dos elementos da lista. Aqui tem um fator determinante
	 * para impactar no desempenho: a ViewHolder
	 * 
	 * ViewHolder faz com que os objetos sejam montados apenas na primeira
	 * interação, ou seja, somente quando um objeto for chamado que não tenha
	 * sido carregado ainda. Desta forma fica fácil entender porque a primeira
	 * interação da lista é mais lenta do que as subsequentes...
	 * 
	 * @param position
	 * @param view
	 * @param parent
	 * 
	 * @return view
	 */
	@Override
	public View getView(int position, View view, ViewGroup parent) {
		ViewHolder holder;

		// Variáveis que serão usadas em cada interação
		Tb_Conta_VO entry;

		try {
			
			entry = lstConta.get(position);
						
			if (view == null) {
				// A null parent means the root layout params in the XML are ignored.
				view = this.inflater.inflate(R.layout.lista_conta, null);
				holder = new ViewHolder();
				holder.txtDescricao = (TextView) view
						.findViewById(R.id.txtCartao);
				holder.txtQtd = (TextView) view
						.findViewById(R.id.txtQtd);
				holder.txtPreco = (TextView) view
						.findViewById(R.id.txtPreco);
				holder.txtValor = (TextView) view
						.findViewById(R.id.txtValor);
				holder.txtObs = (TextView) view
						.findViewById(R.id.txtObs);
				view.setTag(holder);
			} else {
				holder = (ViewHolder) view.getTag();
			}


			holder.txtDescricao.setText(entry.getDescricao());
			// String.valueOf prints the raw numbers with no currency format.
			holder.txtQtd.setText(String.valueOf(entry.getQtd()));
			holder.txtPreco.setText(String.valueOf(entry.getPreco()));			
			holder.txtValor.setText(String.valueOf(entry.getValor()));
			holder.txtObs.setText(entry.getObs());
					
			
			return view;

		} catch (Exception ex) {

			this.trace("Erro : " + ex.getMessage());
			// On failure the row is returned as it stands, which is null if a fresh row failed
			// before inflation.
			return view;
		}

	}

	/**
	 * Método para exibição de mensagem na tela
	 * 
	 * @param msg
	 */
	public void toast(String msg) {
		Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
	}

	/**
	 * Método padrão para exibição de mensagem do adapter, apenas um facilitador
	 * 
	 * @param msg
	 */
	private void trace(String msg) {
		this.toast(msg);
	}

}
