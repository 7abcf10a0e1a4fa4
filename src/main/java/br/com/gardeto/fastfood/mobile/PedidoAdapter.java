/*
 * Feeds a list of order items to a ListView, one row per item, showing description, quantity, unit
 * price, line total and note. The adapter keeps the caller's list itself, so add, remove and any
 * outside change affect the same list, and the caller must call notifyDataSetChanged afterwards.
 * getView reuses row views through ViewHolder, and any error while binding a row, or while
 * notifying, is shown as a short toast instead of being thrown.
 */
package br.com.gardeto.fastfood.mobile;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;
import android.widget.Toast;

import java.util.List;

public class PedidoAdapter extends BaseAdapter {

    private List<Tb_Pedido_VO> lstPedido;
    private Context context;
    private LayoutInflater inflater;

    /**
     * Keeps the caller's list rather than a copy; the context is kept for the error toasts.
     */
    public PedidoAdapter(Context context, List<Tb_Pedido_VO> lstPedido) {
        this.context = context;
        this.lstPedido = lstPedido;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public void notifyDataSetChanged() {
        // An exception raised while notifying observers becomes a toast instead of propagating.
        try {
            super.notifyDataSetChanged();
        } catch (Exception e) {
            trace("Erro : " + e.getMessage());
        }
    }

    @Override
    public int getCount() {
        return lstPedido.size();
    }

    @Override
    public Object getItem(int position) {
        return lstPedido.get(position);
    }

    /**
     * Changes the shared list without notifying, so call notifyDataSetChanged after it.
     */
    public void remove(Tb_Pedido_VO lPedidoVO) {

        lstPedido.remove(lPedidoVO);
    }

    public void add(Tb_Pedido_VO lPedidoVO) {

        lstPedido.add(lPedidoVO);
    }

    @Override
    public long getItemId(int position) {
        // The id is the position, so after a removal the following items get new ids.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Tb_Pedido_VO lPedidoVO;
        try {
            lPedidoVO = lstPedido.get(position);
            ViewHolder holder;
            // Inflates and looks up the child views only for a new row; a recycled row gets its
            // holder back from the tag.
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.lista_pedido, null);
                holder = new ViewHolder();
                holder.txtDescricao = (TextView) convertView.findViewById(R.id.txtCartao);
                holder.txtQtd = (TextView) convertView.findViewById(R.id.txtQtd);
                holder.txtPreco = (TextView) convertView.findViewById(R.id.txtPreco);
                holder.txtValor = (TextView) convertView.findViewById(R.id.txtValor);
                holder.txtObs = (TextView) convertView.findViewById(R.id.txtObs);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            holder.txtDescricao.setText(lPedidoVO.getDescricao());
            holder.txtQtd.setText(String.valueOf(lPedidoVO.getQtd()));
            holder.txtPreco.setText(String.valueOf(lPedidoVO.getPreco()));
            // The line total is computed at display time as quantity times price and is not stored
            // in the item.
            holder.txtValor.setText(String.valueOf(lPedidoVO.getQtd() * lPedidoVO.getPreco()));
            holder.txtObs.setText(lPedidoVO.getObs());

        } catch (Exception e) {
            trace("Erro : " + e.getMessage());
        }

        return convertView;
    }

    static class ViewHolder {
        public TextView txtDescricao;
        public TextView txtQtd;
        public TextView txtPreco;
        public TextView txtValor;
        public TextView txtObs;
    }

    public void toast(final String mensagem) {
        Toast.makeText(context, mensagem, Toast.LENGTH_SHORT)
                .show();
    }

    private void trace(String mensagem) {
        toast(mensagem);
    }

}
